// Stand-in for the ad SDK's object wrapper type.
package unnamed;

public interface BinderObject {
}
