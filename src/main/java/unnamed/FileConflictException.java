package unnamed;

import java.io.IOException;

/** A file of the same name is already in the save folder and no conflict mode was chosen. */
public final class FileConflictException extends IOException {
    public final String name;

    public FileConflictException(String name) {
        super(name + " already exists.");
        this.name = name;
    }
}
