/*
 * Stores one DTD entity declaration as a name plus optional public and system identifiers, set by
 * fields, setters or constructor, and turns it back into markup with toString.
 */
package unnamed;

public class EntityDeclaration
		implements Declaration
{
	public String name;
	public String publicId;
	public String systemId;

	public EntityDeclaration()
	{
	}

	public String getName() {
		return name;
	}

	public String getPublicId() {
		return publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublicId(String public_id) {
		this.publicId = public_id;
	}

	public void setSystemId(String system_id) {
		this.systemId = system_id;
	}

	public EntityDeclaration(String name, String public_id, String system_id)
	{
		this.name = name;
		this.publicId = public_id;
		this.systemId = system_id;
	}

	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer("<!ENTITY ");
		// name must be non-null here; a leading "%" marks a parameter entity, so "%ent" renders as
		// "<!ENTITY % ent".
		if (name.startsWith("%")) {
			result.append("% ");
			result.append(name.substring(1));
		} else {
			result.append(name);
		}

		// A public id takes precedence and may carry the system id after it: ent, "p", "s" gives
		// <!ENTITY ent PUBLIC "p" "s" >, and with neither id the result is <!ENTITY ent>.
		if (publicId != null)
		{
			result.append(" PUBLIC \"");
			result.append(publicId);
			result.append("\" ");
			if (systemId != null) {
				result.append("\"");
				result.append(systemId);
				result.append("\" ");
			}
		}
		else if (systemId != null) {
			result.append(" SYSTEM \"");
			result.append(systemId);
			result.append("\" ");
		}

		result.append(">");

		return result.toString();
	}
}
