/*
 * Declares no members, so it behaves exactly as HeadRequestFactory does.
 */
package unnamed;

public class HeadOnlyRequestFactory extends HeadRequestFactory {
}
