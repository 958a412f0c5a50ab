/*
 * Declares how decoder information is looked up, so callers can be given another source; DEFAULT
 * forwards both queries directly to ExoPlayer's MediaCodecUtil and lets its DecoderQueryException
 * propagate.
 */
package unnamed;

import com.google.android.exoplayer.MediaCodecUtil;

public abstract interface DecoderInfoProvider
{
  public static final DecoderInfoProvider DEFAULT = new DecoderInfoProvider()
  {
    @Override
    public DecoderInfo getDecoderInfo(String type, boolean flag)
      throws MediaCodecUtil.DecoderQueryException
    {
      // The type and flag are passed through unchanged.
      return MediaCodecUtil.getDecoderInfo(type, flag);
    }
    
    @Override
    public DecoderInfo getPassthroughDecoderInfo()
      throws MediaCodecUtil.DecoderQueryException
    {
      return MediaCodecUtil.getPassthroughDecoderInfo();
    }
  };
  
  public abstract DecoderInfo getDecoderInfo(String type, boolean flag)
    throws MediaCodecUtil.DecoderQueryException;
  
  public abstract DecoderInfo getPassthroughDecoderInfo()
    throws MediaCodecUtil.DecoderQueryException;
}
