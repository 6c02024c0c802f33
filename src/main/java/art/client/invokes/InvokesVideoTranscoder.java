package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.cctv.transcoding.VideoTranscoder;

/**
 * Invokes of the video transcoders
 */
public class InvokesVideoTranscoder extends Invokes {

	private static final String SERVICE = "transcoder";

	/**
	 * Shares (or stops sharing) the video of the sources (camera identifiers) through the transcoder
	 */
	public static boolean setSourceShare(VideoTranscoder transcoder, String[] sources, boolean share) throws SerializationException {
		InteropParameters parameters = getParameters(SERVICE, "setSourceShare",
				new InteropParameter("identifier", transcoder.getIdentifier()),
				new InteropParameter("sources", String.join(",", sources)),
				new InteropParameter("share", String.valueOf(share)));
		InteropResponse response = transcoder.invoke("set", parameters, timeout, Shared.isConnectionExternal);
		Object value = response.getResponse();
		return !(value instanceof Boolean) || (Boolean) value;
	}
}
