package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The ID card check of the identity verification: the number comes back unchanged only when it
 * has 18 characters, a real birth date and the right check character.
 */
public class IdCardValidatorTest {

    @Test
    public void idCardNumbersNeedTheirCheckCharacterAndARealBirthDate() {
        IdCardValidator validator = new IdCardValidator();
        assertEquals("11010519491231002X", validator.validate("11010519491231002X"));
        assertNotEquals("110105194912310021", validator.validate("110105194912310021"));
        assertNotEquals("110105194902310026", validator.validate("110105194902310026"));
        assertNotEquals("1101051949", validator.validate("1101051949"));
    }
}
