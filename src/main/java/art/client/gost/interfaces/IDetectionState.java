package art.client.gost.interfaces;

/**
 * <font size=5>Interface for Wrapper Enum</font>
 * <br>
 * Interface to use for the wrapper enum of detection states
 */
public interface IDetectionState<T> {

    /**
     * Redeclared so the text form sits with the other state accessors; implementations still get a
     * default from Object if they do not override it.
     */
    @Override
    String toString();


    /**
     * Returns the Integer Value of the State
     *
     * @return Integer Value of the State
     */
    int getStateValue();

    /**
     * Returns the Filter of the State
     *
     * @return Filter of the State
     */
    String getFilter();

    /**
     * Returns the Action Name of the State
     * <p>
     * String name of the Server Transition Action
     *
     * @return String name of the Server Transition Action
     */
    String getActionName();

    /**
     * Returns the current Transition State
     *
     * @return Current State
     */
    IDetectionState getTransition();

    /**
     * Returns an Array of States that could be transitioned to according to the current state
     *
     * @param clazz Type of Interface
     * @return The allowed transitions from current state
     */
    IDetectionState[] getAllowedTransitions(T clazz);
}
