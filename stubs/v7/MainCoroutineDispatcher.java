package v7;

// Stand-in for kotlinx.coroutines.MainCoroutineDispatcher: the base of a main-thread dispatcher.
public abstract class MainCoroutineDispatcher {
}
