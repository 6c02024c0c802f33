package art.client.utils.interfaces.workspaces;

import art.library.model.transactions.client.WorkspaceState;

/**
 * A component whose state is kept in the operator's workspace, under its identifier
 */
public interface IWorkspaceComponent
{
    String getWorkspaceComponentIdentifier();

    // Saves the component's own values into the state
    default void fillWorkspaceCustomValues(WorkspaceState state)
    {
    }

    // Restores the component from a saved state
    default void loadWorkspaceCustomState(WorkspaceState state)
    {
    }
}
