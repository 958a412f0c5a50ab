package unnamed;

/**
 * The "add" cell of a media grid was tapped.
 */
public interface AddClickListener {

    void onAddClick();
}
