// Stand-in for the consent SDK's consent form: no form is ever available, loading fails at once.
package unnamed;

public final class ConsentForm {
    public boolean autoShow;

    public void load(Playback onLoaded, FailureCallback onFailure) {
        onFailure.onFailure(new FormError("No available form can be built.", 3).toError());
    }
}
