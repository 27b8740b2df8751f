/*
 * A Binder stub for the rewarded-video mediation listener interface named by the descriptor passed
 * to RemoteStubBase. onTransact reads each incoming call's arguments from the Parcel in their
 * marshalled order and calls ParcelUtils.checkEnd. It then forwards the call to the matching
 * abstract callback that subclasses implement. Every code from 1 to 13 ends with a no-exception
 * reply and true, and any other code returns false without touching the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class MediationRewardedVideoAdListenerStub extends RemoteStubBase implements RewardedVideoMediationListener {
    public MediationRewardedVideoAdListenerStub() {
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // The case numbers are the interface's transaction codes. Changing one breaks the match
        // with the calling side, which writes the same codes.
        switch (code) {
            case 1: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdLoaded(wrapper);
                break;
            }
            // The binder and the int are read only to advance through the Parcel. onAdOpened gets
            // neither.
            case 2:
                BinderCast.asInterface(data.readStrongBinder());
                data.readInt();
                ParcelUtils.checkEnd(data);
                onAdOpened();
                break;
            case 3: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onVideoStarted(wrapper);
                break;
            }
            case 4: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdClicked(wrapper);
                break;
            }
            case 5: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdImpression(wrapper);
                break;
            }
            case 6: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdClosed(wrapper);
                break;
            }
            case 7: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                // readTyped uses the RewardBalance CREATOR to rebuild the reward object that was
                // written after the binder.
                RewardBalance balance = (RewardBalance) ParcelUtils.readTyped(data, RewardBalance.CREATOR);
                ParcelUtils.checkEnd(data);
                onRewarded(wrapper, balance);
                break;
            }
            case 8: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdLeftApplication(wrapper);
                break;
            }
            case 9: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                int errorCode = data.readInt();
                ParcelUtils.checkEnd(data);
                onAdFailedToLoad(wrapper, errorCode);
                break;
            }
            // The binder is consumed and discarded, and onVideoCompleted takes no arguments.
            case 10:
                BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onVideoCompleted();
                break;
            case 11: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onVideoEnded(wrapper);
                break;
            }
            // A Bundle argument is read and checked, but no callback is invoked for this code.
            case 12:
                ParcelUtils.readTyped(data, Bundle.CREATOR);
                ParcelUtils.checkEnd(data);
                break;
            case 13: {
                RemoteWrapper wrapper = BinderCast.asInterface(data.readStrongBinder());
                ParcelUtils.checkEnd(data);
                onAdCompleted(wrapper);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
