package edu.cmu.oli.content.model;

/**
 * Selects item nodes while an {@link Organization}'s tree is traversed or searched.
 */
public interface ItemNodeFilter {

    /**
     * @param node the node under consideration
     * @return <code>true</code> if the node is selected
     */
    public boolean accept(ItemNode node);
}
