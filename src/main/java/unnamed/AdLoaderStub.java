package unnamed;

import android.os.Parcel;

public abstract class AdLoaderStub extends em1 implements zs1 {
  public AdLoaderStub() {
    // This descriptor must match the one used by the calling side.
    super("com.google.android.gms.ads.internal.client.IAdLoader");
  }

  /**
   * Handles transactions 1 to 5. Any other code returns false and is left unhandled here.
   */
  @Override
  public final boolean o4(int code, Parcel data, Parcel reply) {
    boolean result;

    switch (code) {
      case 1:
        xe4 parcelable = (xe4) fm1.b(data, xe4.CREATOR);
        fm1.f(data);
        this.S1(parcelable);
        // writeNoException comes before any result because the reading side checks the exception
        // header first.
        reply.writeNoException();
        result = true;
        break;
      case 2:
        String text = this.c();
        reply.writeNoException();
        reply.writeString(text);
        result = true;
        break;
      case 3:
        boolean flag = this.g();
        reply.writeNoException();
        ClassLoader classLoader = fm1.a;
        // The boolean is sent as an int, 1 for true and 0 for false.
        reply.writeInt(flag ? 1 : 0);
        result = true;
        break;
      case 4:
        String otherText = this.f();
        reply.writeNoException();
        reply.writeString(otherText);
        result = true;
        break;
      case 5:
        xe4 parcelableArg = (xe4) fm1.b(data, xe4.CREATOR);
        int intArg = data.readInt();
        fm1.f(data);
        this.y3(parcelableArg, intArg);
        reply.writeNoException();
        result = true;
        break;
      default:
        result = false;
    }

    return result;
  }
}
