/*
 * StringHolder keeps one String in a public, mutable field, so holders can be shared.
 */
package unnamed;

public class Holders
{

	public static class StringHolder
	{
		public String value;

		public StringHolder(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return this.value;
		}

		public void setValue(String value)
		{
			this.value = value;
		}
	}

}
