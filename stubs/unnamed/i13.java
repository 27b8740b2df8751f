// Stand-in for the work library's task context (obfuscated name kept).
package unnamed;

public class i13 {
}
