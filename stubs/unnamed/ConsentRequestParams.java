// Stand-in for the consent SDK's request parameters (none are set).
package unnamed;

public final class ConsentRequestParams {
}
