package org.lorvaria.mediation.am.flatbuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;

/** The mediation strategy's request and answer messages survive a round trip through flatbuffers. */
public class InletMessagesTest {

    @Test
    public void requestAndResponseCarryTheirPayload() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        InletRequest.finishInletRequestBuffer(builder,
                InletRequest.createInletRequest(builder, builder.createString("{\"unit\":\"splash\"}")));
        assertEquals("{\"unit\":\"splash\"}", InletRequest.getRootAsInletRequest(builder.dataBuffer()).data());

        builder = new FlatBufferBuilder(64);
        InletResponse.finishInletResponseBuffer(builder,
                InletResponse.createInletResponse(builder, builder.createString("strategy")));
        assertEquals("strategy", InletResponse.getRootAsInletResponse(builder.dataBuffer()).resultData());
    }

    @Test
    public void missingFieldReadsAsNull() {
        FlatBufferBuilder builder = new FlatBufferBuilder(16);
        InletResponse.startInletResponse(builder);
        InletResponse.finishInletResponseBuffer(builder, InletResponse.endInletResponse(builder));
        ByteBuffer buffer = builder.dataBuffer();
        assertNull(InletResponse.getRootAsInletResponse(buffer).resultData());
    }
}
