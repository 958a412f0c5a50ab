/*
 * Adapts the platform MediaDrm to the DrmBackend interface, with CryptoSession as its session
 * type. Each method forwards to the one MediaDrm built in the constructor, and request objects and
 * events are rewrapped into DrmBackend's types. MediaDrm's usual order applies: openSession,
 * getKeyRequest, send its data to a license server, provideKeyResponse, then createCryptoSession;
 * a NotProvisionedException calls for getProvisionRequest and provideProvisionResponse first. No
 * call is valid after release.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@TargetApi(18)
public final class MediaDrmWrapper
    implements DrmBackend<CryptoSession>
{

	public final MediaDrm mediaDrm;

	public MediaDrmWrapper(final UUID scheme)
	    throws UnsupportedSchemeException
	{
		// The MediaDrm constructor throws UnsupportedSchemeException when the device has no plugin
		// for the scheme.
		this.mediaDrm = new MediaDrm(Assertions.checkScheme(scheme));
	}

	@Override
	public void closeSession(final byte[] sessionId)
	{
		this.mediaDrm.closeSession(sessionId);
	}

	@Override
	public void release()
	{
		this.mediaDrm.release();
	}

	@Override
	public void setEventListener(DrmBackend.DrmEventListener<? super CryptoSession> listener)
	{
		// A null listener clears the MediaDrm listener; otherwise each event is forwarded with
		// this wrapper, not the raw MediaDrm, as its source.
		this.mediaDrm.setOnEventListener(listener == null ? null : new MediaDrm.OnEventListener()
		{
			@Override
			public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data)
			{
				listener.onEvent(MediaDrmWrapper.this, sessionId, event, extra, data);
			}
		});
	}

	@Override
	public byte[] openSession()
	    throws NotProvisionedException, ResourceBusyException
	{
		return this.mediaDrm.openSession();
	}

	@Override
	public DrmBackend.DrmKeyRequest getKeyRequest(final byte[] scope, final byte[] init,
	                                              final String mimeType, final int keyType,
	                                              final HashMap<String, String> optionalParameters)
	    throws NotProvisionedException
	{
		final MediaDrm.KeyRequest request = this.mediaDrm
		    .getKeyRequest(scope, init, mimeType, keyType, optionalParameters);
		// The returned object reads data and default URL from the captured MediaDrm request on
		// each call.
		return new DrmBackend.DrmKeyRequest()
		{
			@Override
			public byte[] getData()
			{
				return request.getData();
			}

			@Override
			public String getDefaultUrl()
			{
				return request.getDefaultUrl();
			}
		};
	}

	@Override
	public byte[] provideKeyResponse(final byte[] scope, final byte[] response)
	    throws NotProvisionedException, DeniedByServerException
	{
		// For offline keys the returned array is the key set id that restoreKeys later takes;
		// scope is the session id, or a key set id when keys are released.
		return this.mediaDrm.provideKeyResponse(scope, response);
	}

	@Override
	public DrmBackend.DrmProvisionRequest getProvisionRequest()
	{
		final MediaDrm.ProvisionRequest request = this.mediaDrm.getProvisionRequest();
		return new DrmBackend.DrmProvisionRequest()
		{
			@Override
			public byte[] getData()
			{
				return request.getData();
			}

			@Override
			public String getDefaultUrl()
			{
				return request.getDefaultUrl();
			}
		};
	}

	@Override
	public void provideProvisionResponse(final byte[] response)
	    throws DeniedByServerException
	{
		this.mediaDrm.provideProvisionResponse(response);
	}

	@Override
	public Map<String, String> queryKeyStatus(final byte[] sessionId)
	{
		return this.mediaDrm.queryKeyStatus(sessionId);
	}

	@Override
	public void restoreKeys(final byte[] sessionId, final byte[] keySetId)
	{
		// keySetId comes from an earlier offline provideKeyResponse, and its keys are loaded into
		// the given open session.
		this.mediaDrm.restoreKeys(sessionId, keySetId);
	}

	@Override
	public String getPropertyString(final String propertyName)
	{
		return this.mediaDrm.getPropertyString(propertyName);
	}

	@Override
	public byte[] getPropertyByteArray(final String propertyName)
	{
		return this.mediaDrm.getPropertyByteArray(propertyName);
	}

	@Override
	public void setPropertyString(final String name, final String value)
	{
		this.mediaDrm.setPropertyString(name, value);
	}

	@Override
	public void setPropertyByteArray(final String name, final byte[] value)
	{
		this.mediaDrm.setPropertyByteArray(name, value);
	}

	@Override
	public CryptoSession createCryptoSession(final UUID uuid, final byte[] sessionIdA)
	    throws MediaCryptoException
	{
		// The session id serves as MediaCrypto's init data and should name a session from
		// openSession; a failed construction surfaces as MediaCryptoException.
		return new CryptoSession(new MediaCrypto(uuid, sessionIdA));
	}

}
