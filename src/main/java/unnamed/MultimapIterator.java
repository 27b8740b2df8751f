/*
 * Serves three multimap views from one iterator class, chosen by kind. Kind 0 walks a
 * CollectionMapView's submap entries and wraps each one. Kind 1 yields keys from a KeySetView's
 * entry iterator. Kind 2 walks the values of one BackedCollection. lastCollection holds different
 * state per kind: the last entry's value collection, the last entry itself, or a snapshot of the
 * backing collection. Removal under kinds 0 and 1 clears the whole value collection and subtracts
 * its size from multimap.totalSize, while kind 2 subtracts one.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public class MultimapIterator implements Iterator{
  public final Object owner;
  public final Iterator delegate;
  public Object lastCollection;
  public final int kind;
  public MultimapIterator(CollectionMapView owner) {
    this.kind=0;
    Objects.requireNonNull(owner);
    this.owner = owner;
    this.delegate = owner.submap.entrySet().iterator();
  }
  /**
   * The caller supplies the iterator. remove casts each entry's value to a Collection, so it must
   * iterate over entries whose values are collections.
   */
  public MultimapIterator(KeySetView entryValues, Iterator delegate) {
      this.kind = 1;
      this.delegate = delegate;
      this.owner = entryValues;
  }
  public MultimapIterator(BackedCollection collection) {
    this.kind=2;
    this.owner = collection;
    this.lastCollection = ((BackedCollection) this.owner).delegate;
    this.delegate = collection.delegate instanceof List ? ((List)collection.delegate).listIterator() : collection.delegate.iterator();
  }
/**
 * After refreshIfEmpty, a backing collection that is no longer the same object as the snapshot
 * counts as a concurrent change.
 */
public void checkForComodification() {
        BackedCollection collection = (BackedCollection) this.owner;
        collection.refreshIfEmpty();
        if (collection.delegate != this.lastCollection) {
            throw new ConcurrentModificationException();
        }
    }
  @Override
  public final boolean hasNext() {
    switch (this.kind) {
      case 0:{
             return this.delegate.hasNext();
      }
      case 1:{
      return this.delegate.hasNext();
      }
      default:{
        this.checkForComodification();
        return this.delegate.hasNext();
      }
    }
  }
  @Override
  public final Object next() {
    switch (this.kind) {
      case 0:{
        var entry = (Map.Entry<Object, Object>)this.delegate.next();
        this.lastCollection = (Collection)entry.getValue();
        return ((CollectionMapView) this.owner).wrapEntry(entry);
      }
      case 1:{
        var entry = (Map.Entry)this.delegate.next();
        this.lastCollection = entry;
      return entry.getKey();
      }
      default:{
        this.checkForComodification();
        return this.delegate.next();
      }
    }
  }
  @Override
  public final void remove() {
    switch (this.kind) {
      case 0:{
        // lastCollection is nulled after each removal, so a second remove without a next fails
        // this check.
        Checks.checkState("no calls to next() since the last call to remove()", this.lastCollection != null);
        this.delegate.remove();
        // The size is read before clearing. For example, a key with 3 values lowers totalSize by
        // 3, and its collection is then emptied.
        int size = ((Collection) this.lastCollection).size();
        ((CollectionMapView) this.owner).multimap.totalSize -= size;
        ((Collection) this.lastCollection).clear();
        this.lastCollection = null;
        break;
      }
      case 1:{
        Checks.checkState("no calls to next() since the last call to remove()", this.lastCollection != null);
      var collection = (Collection<?>) ((Map.Entry) this.lastCollection).getValue();
       this.delegate.remove();
        int size = collection.size();
        ((KeySetView) this.owner).multimap.totalSize -= size;
        collection.clear();
        this.lastCollection = null;
        break;
      }
      default:{
        // Kind 2 removes without the modification check. removeIfEmpty runs after the count drops,
        // so a collection that becomes empty can be dropped from the map.
        this.delegate.remove();
        BackedCollection collection = (BackedCollection) this.owner;
        collection.multimap.totalSize--;
        collection.removeIfEmpty();
      }
    }
  }
  
  /**
   * Same as the kind 2 constructor, but uses a caller-supplied list iterator, which may already be
   * positioned.
   */
  public MultimapIterator(BackedCollection collection,  ListIterator listIterator) {
    this.kind=2;
    this.owner = collection;
    this.lastCollection = ((BackedCollection) this.owner).delegate;
    this.delegate = listIterator;
  }
}
