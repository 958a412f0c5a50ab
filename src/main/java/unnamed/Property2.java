/*
 * Labelled property holding either an int value or a text value, with kind saying which applies;
 * setValue and setText switch kind to match.
 */
package unnamed;

public class Property2
{
	public static final int KIND_INT = 0;

	public static final int KIND_STRING = 1;
	public int id, value;
	/**
	 * Starts as KIND_INT; only the String constructor, setText or setKind change it.
	 */
	public int kind = KIND_INT;
	public String label, text;

	public Property2( int id, String label, int value )
	{
		this.id = id;
		this.label = label;
		this.value = value;
	}

	public Property2( int id, String label, String value )
	{
		this.id = id;
		this.label = label;
		this.text = value;
		kind = KIND_STRING;
	}

	public int getId()
	{
		return id;
	}

	public int getValue()
	{
		return value;
	}

	public int getKind()
	{
		return kind;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	/**
	 * The text field is left as it was, so kind alone tells which of value or text is current.
	 */
	public void setValue( int value )
	{
		this.value = value;
		kind = KIND_INT;
	}

	public void setKind( int kind )
	{
		this.kind = kind;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel( String label )
	{
		this.label = label;
	}

	public String getText()
	{
		return text;
	}

	public void setText( String text )
	{
		this.text = text;
		kind = KIND_STRING;
	}
}
