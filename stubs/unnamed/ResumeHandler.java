// Stand-in for the coroutines library's resume handler; the kind selects its body, which nothing here runs.
package unnamed;

public final class ResumeHandler {
    public ResumeHandler(int kind) {
    }
}
