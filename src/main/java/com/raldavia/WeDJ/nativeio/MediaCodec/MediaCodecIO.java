/*
 * Wraps an Android MediaCodec audio decoder for MP3 or AAC data. A create method builds the input
 * format and starts the codec. Each decode call then pushes one chunk of compressed bytes and
 * pulls at most one chunk of decoded bytes, and resetDecoder or releaseDecoder ends the session.
 * The instance fields hold the state shared across calls, so a create call must come before
 * decode. After end of stream, decode returns 0 until resetDecoder or a new create.
 */
package com.raldavia.WeDJ.nativeio.MediaCodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecIO {

    private MediaFormat m_inputFormat = null;
    private MediaFormat m_outputFormat = null;
    /**
     * Holds only the end-of-stream flag bit (4); once it is set, decode stops queueing input and
     * blocks on output instead.
     */
    private int m_inputFlags = 0;
    /**
     * Reused for every output dequeue; the codec writes the end-of-stream bit into its flags, and
     * decode checks that bit before dequeueing.
     */
    private MediaCodec.BufferInfo m_outputInfo = null;
    private MediaCodec m_decoder = null;

    private ByteBuffer getInputBuffer(int index) {
        return this.m_decoder.getInputBuffer(index);
    }

    private ByteBuffer getOutputBuffer(int index) {
        return this.m_decoder.getOutputBuffer(index);
    }

    public static native void resetVM();

    public static native void setVM();

    /**
     * Returns false only when no codec exists for the MIME type. A configure or start failure
     * releases the codec and rethrows, and the format fields stay set.
     */
    public boolean createDecoder(String name, String mimeType, int sampleRate, int channelCount, byte[] codecSpecificData) {
        MediaFormat createAudioFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        if (codecSpecificData != null && codecSpecificData.length > 0) {
            // csd-0 carries codec setup bytes such as the AAC configuration; a null or empty array
            // adds nothing.
            createAudioFormat.setByteBuffer("csd-0", ByteBuffer.wrap(codecSpecificData));
        }
        this.m_inputFormat = createAudioFormat;
        this.m_outputFormat = null;
        this.m_inputFlags = 0;
        this.m_outputInfo = new MediaCodec.BufferInfo();
        try {
            this.m_decoder = MediaCodec.createDecoderByType(this.m_inputFormat.getString("mime"));
        } catch (IOException e) {
            releaseDecoder();
            return false;
        }
        try {
            this.m_decoder.configure(this.m_inputFormat, (Surface) null, (MediaCrypto) null, 0);
            this.m_decoder.start();
        } catch (RuntimeException e) {
            this.m_decoder.release();
            this.m_decoder = null;
            throw e;
        }
        return true;
    }

    public boolean createMp3Decoder(String name, int sampleRate, int channelCount) {
        return createDecoder(name, "audio/mpeg", sampleRate, channelCount, null);
    }

    public boolean createMp4Decoder(String name, int sampleRate, int channelCount, byte[] codecSpecificData) {
        return createDecoder(name, "audio/mp4a-latm", sampleRate, channelCount, codecSpecificData);
    }

    /**
     * Returns the number of decoded bytes copied into output, or 0 when there is no decoder, no
     * output is ready yet, or the stream has ended. It returns before touching m_outputInfo when
     * the decoder is null, which matters after releaseDecoder has set m_outputInfo to null.
     */
    public int decode(byte[] input, int inputSize, byte[] output) {
        MediaCodec mediaCodec = this.m_decoder;
        if (mediaCodec == null) {
            return 0;
        }
        // Flag 4 is BUFFER_FLAG_END_OF_STREAM
        if ((this.m_inputFlags & 4) == 0) {
            // A timeout of -1 waits without limit for a free input buffer.
            int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(-1L);
            if (dequeueInputBuffer >= 0) {
                // A null or empty input marks end of stream by queueing a zero-length buffer that
                // carries the flag.
                if (inputSize <= 0 || input == null) {
                    this.m_inputFlags |= 4;
                    this.m_decoder.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, this.m_inputFlags);
                } else {
                    ByteBuffer inputBuffer = getInputBuffer(dequeueInputBuffer);
                    if (inputBuffer != null) {
                        // The queued size is clipped to both the codec buffer and the array: 5000
                        // bytes offered to a buffer with limit 4096 queue 4096, and the rest are
                        // not queued.
                        inputSize = Math.min(Math.min(inputSize, inputBuffer.limit()), input.length);
                        inputBuffer.put(input, 0, inputSize);
                    }
                    // Every buffer is queued with presentation time 0.
                    this.m_decoder.queueInputBuffer(dequeueInputBuffer, 0, inputSize, 0L, this.m_inputFlags);
                }
            }
        }
        MediaCodec.BufferInfo bufferInfo = this.m_outputInfo;
        if ((bufferInfo.flags & 4) != 0) {
            return 0;
        }
        // The call blocks once input has ended. Before that it polls with 0, so calls return at
        // once.
        int dequeueOutputBuffer = this.m_decoder.dequeueOutputBuffer(bufferInfo, (this.m_inputFlags & 4) != 0 ? -1L : 0L);
        // -2 is INFO_OUTPUT_FORMAT_CHANGED
        if (dequeueOutputBuffer == -2) {
            // Saved so that getChannelNum and getSamplingRate report the decoded format; a single
            // retry then fetches the data buffer.
            this.m_outputFormat = this.m_decoder.getOutputFormat();
            MediaCodec.BufferInfo bufferInfo2 = this.m_outputInfo;
            dequeueOutputBuffer = this.m_decoder.dequeueOutputBuffer(bufferInfo2, (this.m_inputFlags & 4) != 0 ? -1L : 0L);
        }
        // Any other negative result, such as no output yet, yields 0, so the caller simply calls
        // again.
        if (dequeueOutputBuffer < 0) {
            return 0;
        }
        int outputSize = this.m_outputInfo.size;
        if (outputSize > 0 && output != null) {
            ByteBuffer outputBuffer = getOutputBuffer(dequeueOutputBuffer);
            if (outputBuffer != null) {
                outputSize = Math.min(Math.min(outputSize, outputBuffer.limit()), output.length);
                outputBuffer.get(output, 0, outputSize);
            }
        }
        // The buffer goes back to the codec without rendering, since no Surface was configured.
        this.m_decoder.releaseOutputBuffer(dequeueOutputBuffer, false);
        return outputSize;
    }

    /**
     * Prefers the format the decoder reported and falls back to the requested format; returns 0
     * once both are cleared by releaseDecoder.
     */
    public int getChannelNum() {
        MediaFormat mediaFormat = this.m_outputFormat;
        if (mediaFormat != null) {
            return mediaFormat.getInteger("channel-count");
        }
        MediaFormat mediaFormat2 = this.m_inputFormat;
        if (mediaFormat2 != null) {
            return mediaFormat2.getInteger("channel-count");
        }
        return 0;
    }

    public int getSamplingRate() {
        MediaFormat mediaFormat = this.m_outputFormat;
        if (mediaFormat != null) {
            return mediaFormat.getInteger("sample-rate");
        }
        MediaFormat mediaFormat2 = this.m_inputFormat;
        if (mediaFormat2 != null) {
            return mediaFormat2.getInteger("sample-rate");
        }
        return 0;
    }

    /**
     * With no decoder present, only the fields are cleared; decode then returns 0 at its first
     * check.
     */
    public void releaseDecoder() {
        MediaCodec mediaCodec = this.m_decoder;
        if (mediaCodec != null) {
            mediaCodec.stop();
            this.m_decoder.release();
            this.m_decoder = null;
        }
        this.m_inputFormat = null;
        this.m_outputFormat = null;
        this.m_inputFlags = 0;
        this.m_outputInfo = null;
    }

    /**
     * Restarts the codec with the stored input format and clears end of stream so decode can begin
     * again. m_outputFormat is kept, so the format getters report the last decoded format until a
     * new format change arrives.
     */
    public void resetDecoder() {
        if (this.m_decoder == null) {
            return;
        }
        this.m_decoder.stop();
        this.m_decoder.reset();
        this.m_inputFlags = 0;
        this.m_outputInfo = new MediaCodec.BufferInfo();
        this.m_decoder.configure(this.m_inputFormat, (Surface) null, (MediaCrypto) null, 0);
        this.m_decoder.start();
    }
}
