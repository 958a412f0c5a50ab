package unnamed;

/**
 * Marks a value that must be a Java identifier: an identifier start character followed by any number of
 * identifier part characters.
 */
@RegexPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
