// Stand-in for the components library's app (FirebaseApp): its persistence key.
package unnamed;

public interface FirebaseApp {
    String getPersistenceKey();
}
