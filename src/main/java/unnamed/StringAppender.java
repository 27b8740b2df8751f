package unnamed;

public interface StringAppender {

    void appendTo(StringBuilder builder);
}
