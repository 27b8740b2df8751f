package unnamed;

/** One tar entry: its name, data size and type flag ('0' or 0 a file, '5' a folder, ...). */
public final class TarEntry {
    public final String name;
    public final int typeFlag;
    public long size;

    public TarEntry(String name, int typeFlag) {
        this.name = name;
        this.typeFlag = typeFlag;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isDirectory() {
        return typeFlag == '5' || name.endsWith("/");
    }
}
