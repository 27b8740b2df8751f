// Stand-in for the consent SDK's info-update success listener.
package unnamed;

public interface ConsentSuccessListener {
    void onSuccess();
}
