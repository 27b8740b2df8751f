package unnamed;

/** The action waiting behind the ad gate (ConsentGate.pendingCallback). */
public final class GateAction implements Runnable {
    public final Runnable action;

    public GateAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
