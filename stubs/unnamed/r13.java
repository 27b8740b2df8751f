// Stand-in for the work library's task (obfuscated name kept).
package unnamed;

public class r13 {
}
