// Stand-in for Play services' object wrapper interface.
package unnamed;

public interface RemoteWrapper {
}
