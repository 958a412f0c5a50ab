/*
 * Holds process-wide settings in public static fields: two boolean flags with set, clear and query
 * methods, three float sensitivities and three int indices with getters and setters, plus integer
 * constants for types, limits, speeds and modes. The accessors and any direct field writes change
 * the same shared values. Nothing here synchronizes access or checks ranges, so any value a caller
 * passes is stored as given.
 */
package unnamed;

public class AppFlags {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final int MIN_LIMIT = -4;

    public static final int MAX_LIMIT = -5;

    public static final int MIN_SPEED = 4;

    public static final int MAX_SPEED = 6;

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Both flags start false. The set and clear methods only write true or false, but a caller can
     * also assign the public field directly.
     */
    public static boolean flagA = false;
    public static boolean flagB = false;

    public static void clearFlagA()
    {
        flagA = false;
    }
    public static void clearFlagB()
    {
        flagB = false;
    }
    public static void setFlagA()
    {
        flagA = true;
    }
    public static void setFlagB()
    {
        flagB = true;
    }

    public static boolean isFlagA()
    {
        return flagA;
    }

    public static boolean isFlagB()
    {
        return flagB;
    }
    /**
     * Sensitivities start at 0.0f, and the setters store the given float unchanged, including
     * negative values or NaN.
     */
    public static float sensitivityX = 0.0f;
    public static float sensitivityY = 0.0f;
    public static float sensitivityZ = 0.0f;

    /**
     * Indices start at 0 and are stored exactly as passed, with no bounds check against any list.
     */
    public static int indexX = 0;
    public static int indexY = 0;
    public static int indexZ = 0;


    public static float getSensitivityX()
    {
        return sensitivityX;
    }

    public static float getSensitivityY()
    {
        return sensitivityY;
    }

    public static float getSensitivityZ()
    {
        return sensitivityZ;
    }

    public static int getIndexX()
    {
        return indexX;
    }

    public static int getIndexY()
    {
        return indexY;
    }

    public static int getIndexZ()
    {
        return indexZ;
    }

    public static void setSensitivityX(float f)
    {
        sensitivityX = f;
    }

    public static void setSensitivityY(float f)
    {
        sensitivityY =f;
    }

    public static void setSensitivityZ(float f)
    {
        sensitivityZ =f;
    }

    public static void setIndexX(int index)
    {
        indexX = index;
    }

    public static void setIndexY(int index)
    {
        indexY = index;
    }

    public static void setIndexZ(int index)
    {
        indexZ = index;
    }
}
