package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.shaded.protobuf.Internal;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds two synchronized maps, used for enum lookups and for notifying
 * callbacks stored as keys.
 */
public final class EnumConverter {
  public final Map protoToObject;
  public final Map objectToEnum;

  /**
   * Weak keys let entries vanish once their keys are unreferenced elsewhere. The synchronized
   * wrappers guard single calls only.
   */
  public EnumConverter() {
    this.protoToObject = Collections.synchronizedMap(new WeakHashMap());
    this.objectToEnum = Collections.synchronizedMap(new WeakHashMap());
  }

  /**
   * Notifies the callbacks in both maps with the given status.
   */
  public void notifyCallbacks(boolean success, Status status) {
    Map callbacksCopy = null;
    Map callbacksCopy2 = null;

    // Each map is copied under its own lock, so callbacks run without holding it and concurrent
    // puts cannot break iteration.
    Map map = this.protoToObject;
    synchronized (map) {
      callbacksCopy = new HashMap(this.protoToObject);
    }

    map = this.objectToEnum;
    synchronized (map) {
      callbacksCopy2 = new HashMap(this.objectToEnum);
    }

    Iterator iterator = callbacksCopy.entrySet().iterator();

    // Values must be Booleans, since a null value throws on unboxing. The first matching entry
    // ends the method, and the second map is then not notified.
    while(iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (success || (Boolean)entry.getValue()) {
        Object proxy = entry.getKey();
        proxy.getClass();
        ErrorHooks.pendingResultFailed();
        return;
      }
    }

    for (Map.Entry entry : (Set<Map.Entry>) callbacksCopy2.entrySet()) {
      if (success || (Boolean)entry.getValue()) {
        TaskCompletionSource callback = (TaskCompletionSource) entry.getKey();
        callback.trySetException(new ApiException(status));
      }
    }
  }

  /**
   * Looks up the enum for the given object.
   *
   * @throws GeneralSecurityException if no mapping exists.
   */
  public Enum toEnum(Object object) throws GeneralSecurityException {
    Enum protoEnum = (Enum)this.objectToEnum.get(object);
    // A key mapped to null is reported the same way as a missing key.
    if (protoEnum == null) {
      throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(object)));
    } else {
      return protoEnum;
    }
  }

  /**
   * Looks up the object for the given proto enum.
   *
   * @throws GeneralSecurityException if no mapping exists.
   */
  public Object fromProto(Internal.EnumLite proto) throws GeneralSecurityException {
    Object value = this.protoToObject.get(proto);
    if (value == null) {
      throw new GeneralSecurityException("Unable to convert proto enum: ".concat(Integer.toString(proto.getNumber())));
    } else {
      return value;
    }
  }

  /**
   * The given maps are used as they are, and notifyCallbacks still locks on them.
   */
  public EnumConverter(Map protoToObject, Map objectToEnum) {
    this.protoToObject = protoToObject;
    this.objectToEnum = objectToEnum;
  }
}
