/*
 * A PerClauseProvider that also exposes a Presenter through getProvider.
 */
package unnamed;

public interface DataSource2 extends PerClauseProvider {

    Presenter getProvider();
}
