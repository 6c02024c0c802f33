/*
 * Redeclares toString as its only member, so Object's implementation already satisfies it in every
 * class.
 */
package art.client.gost.components.accessprofiles.invokes;

public interface IReflectionMethod {
    public String toString();
}
