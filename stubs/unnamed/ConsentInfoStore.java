// Stand-in for the consent SDK's consent information: no consent or form is required, so ads may be requested.
package unnamed;

public final class ConsentInfoStore {
    public final Object lock = new Object();
    public final ConsentModule module;
    public final FormStats stats = new FormStats();
    public boolean requestStarted;
    public ConsentRequestParams requestParameters;

    public ConsentInfoStore(ConsentModule module) {
        this.module = module;
    }

    public boolean isFormNotRequired() {
        return true;
    }

    public boolean canRequestAds() {
        return true;
    }
}
