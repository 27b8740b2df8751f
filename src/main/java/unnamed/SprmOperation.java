package unnamed;

/** One SPRM at an offset, read by POI's SprmOperation: size in bytes, type group, operation code, operand. */
public final class SprmOperation {
    public final org.apache.poi.hwpf.sprm.SprmOperation operation;
    public final int size;

    public SprmOperation(int offset, byte[] bytes) {
        this.operation = new org.apache.poi.hwpf.sprm.SprmOperation(bytes, offset);
        this.size = operation.size();
    }

    public int group() {
        return operation.getType();
    }

    public int operation() {
        return operation.getOperation();
    }

    public int operand() {
        return operation.getOperand();
    }
}
