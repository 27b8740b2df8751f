package unnamed;

/** A gate task picked by kind. Kind 0 is the gate's timeout: it ends the gate. */
public final class GateTask implements Runnable {
    public final int kind;
    public final ConsentGate gate;

    public GateTask(int kind, ConsentGate gate) {
        this.kind = kind;
        this.gate = gate;
    }

    @Override
    public void run() {
        gate.finish("timeout");
    }
}
