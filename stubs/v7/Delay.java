package v7;

// Stand-in for kotlinx.coroutines.Delay: marks a dispatcher that can schedule delays.
public interface Delay {
}
