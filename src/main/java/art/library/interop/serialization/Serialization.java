package art.library.interop.serialization;

import art.library.interop.InteropResponse;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.imageio.ImageIO;

/**
 * JSON serialization of the objects of the system (Jackson), and the invocation of servers over TCP.
 * <p>
 * Objects are read and written through their fields (public or not; getters are not properties). A value
 * whose declared type is not final (Object, a base class such as Device or DeviceInformation) keeps its
 * concrete class in the property "@class", so polymorphic values round-trip as their subclasses; arrays
 * and collections are plain JSON arrays whose elements carry their own "@class"; a value without "@class"
 * is read as its declared type. Unknown properties are ignored. @JsonIgnore applies to fields (on a
 * getter it has no effect, getters being no properties).
 * <p>
 * Wire format of an invocation on a socket: every frame is a 4 bytes big-endian length followed by that
 * many bytes of UTF-8 JSON. The client sends a frame holding a {@link Request} (method name and
 * parameter object), the server answers with a frame holding the response object, normally an
 * {@link InteropResponse}; an InteropResponse that carries an error makes invoke throw a
 * SerializationException with the server's message.
 */
public class Serialization
{
    // Largest frame accepted (64 MB)
    private static final int MAXIMUM_FRAME = 64 * 1024 * 1024;

    private static final ObjectMapper mapper = createMapper();

    /**
     * What a client sends to a server: the method ("get", "set", "art" ...) and its parameter
     */
    public static class Request
    {
        public String method = null;

        public Object parameter = null;

        public Request()
        {
        }

        public Request(String method, Object parameter)
        {
            this.method = method;
            this.parameter = parameter;
        }
    }

    /**
     * Default typing of the non-final declared types, except arrays, collections, maps and enums, which
     * are written as plain JSON (their elements keep their own type information)
     */
    private static class TypeResolver extends ObjectMapper.DefaultTypeResolverBuilder
    {
        private static final long serialVersionUID = 1L;

        TypeResolver(PolymorphicTypeValidator validator)
        {
            super(ObjectMapper.DefaultTyping.NON_FINAL, validator);
        }

        @Override
        public boolean useForType(JavaType type)
        {
            if (type.isPrimitive() || type.isEnumType() || type.isContainerType()) return false;
            return super.useForType(type);
        }
    }

    private static ObjectMapper createMapper()
    {
        // Only classes of the system and of the JDK are instantiated from a "@class" property
        PolymorphicTypeValidator validator = BasicPolymorphicTypeValidator.builder()
            .allowIfSubType("art.")
            .allowIfSubType("java.util.")
            .allowIfSubType("java.lang.")
            .allowIfSubType("java.math.")
            .allowIfSubType("java.time.")
            .allowIfSubType("java.awt.geom.")
            .allowIfSubType(BufferedImage.class)
            .allowIfSubTypeIsArray()
            .build();

        ObjectMapper objectMapper = JsonMapper.builder()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true)
            .build();

        objectMapper.setVisibility(VisibilityChecker.Std.defaultInstance()
            .withFieldVisibility(Visibility.ANY)
            .withGetterVisibility(Visibility.NONE)
            .withIsGetterVisibility(Visibility.NONE)
            .withSetterVisibility(Visibility.NONE)
            .withCreatorVisibility(Visibility.ANY));

        // Getters are not properties, so a @JsonIgnore on a getter must not hide the field of the same name
        objectMapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean hasIgnoreMarker(AnnotatedMember member)
            {
                if (member instanceof AnnotatedMethod) return false;
                return super.hasIgnoreMarker(member);
            }
        });

        objectMapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);

        // An image (e.g. the frame chosen as a detection's image) travels as the bytes of a PNG
        SimpleModule module = new SimpleModule();
        module.addSerializer(BufferedImage.class, new StdScalarSerializer<BufferedImage>(BufferedImage.class)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void serialize(BufferedImage image, JsonGenerator generator, SerializerProvider provider) throws IOException
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ImageIO.write(image, "png", baos);
                generator.writeBinary(baos.toByteArray());
            }
        });
        module.addDeserializer(BufferedImage.class, new StdScalarDeserializer<BufferedImage>(BufferedImage.class)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public BufferedImage deserialize(JsonParser parser, DeserializationContext context) throws IOException
            {
                return ImageIO.read(new ByteArrayInputStream(parser.getBinaryValue()));
            }
        });
        objectMapper.registerModule(module);

        objectMapper.setDefaultTyping(new TypeResolver(validator)
            .init(JsonTypeInfo.Id.CLASS, null)
            .inclusion(JsonTypeInfo.As.PROPERTY)
            .typeProperty("@class"));

        return objectMapper;
    }

    public static ObjectMapper getMapper()
    {
        return mapper;
    }

    // ------------------------------------------------------------------------------------------------
    // JSON
    // ------------------------------------------------------------------------------------------------

    public static Object deserialize(Class<?> clazz, File file) throws SerializationException
    {
        try
        {
            return mapper.readValue(file, clazz);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to read " + file + ": " + e.getMessage(), e);
        }
    }

    public static Object deserialize(Class<?> clazz, InputStream is) throws SerializationException
    {
        if (is == null) throw new SerializationException("Unable to read " + clazz.getName() + ": no data");
        try
        {
            return mapper.readValue(is, clazz);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to read " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static Object deserialize(Class<?> clazz, String json) throws SerializationException
    {
        if (json == null) throw new SerializationException("Unable to read " + clazz.getName() + ": no data");
        try
        {
            return mapper.readValue(json, clazz);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to read " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static Object deserialize(Class<?> clazz, byte[] data) throws SerializationException
    {
        try
        {
            return mapper.readValue(data, clazz);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to read " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static String toString(Object object) throws SerializationException
    {
        try
        {
            return mapper.writeValueAsString(object);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to write " + className(object) + ": " + e.getMessage(), e);
        }
    }

    public static String toPrettyString(Object object) throws SerializationException
    {
        try
        {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(object);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to write " + className(object) + ": " + e.getMessage(), e);
        }
    }

    public static void serialize(Object object, File file) throws SerializationException
    {
        try
        {
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, object);
        }
        catch (Exception e)
        {
            throw new SerializationException("Unable to write " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Deep copy through JSON; the copy has the same class as the object
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T object)
    {
        if (object == null) return null;
        try
        {
            return (T) mapper.readValue(mapper.writeValueAsBytes(object), object.getClass());
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Unable to clone " + className(object) + ": " + e.getMessage(), e);
        }
    }

    /**
     * Whether both objects have the same JSON (same classes and same values)
     */
    public static boolean equals(Object object1, Object object2) throws SerializationException
    {
        if (object1 == object2) return true;
        if (object1 == null || object2 == null) return false;
        try
        {
            JsonNode node1 = mapper.readTree(mapper.writeValueAsBytes(object1));
            JsonNode node2 = mapper.readTree(mapper.writeValueAsBytes(object2));
            return node1.equals(node2);
        }
        catch (IOException e)
        {
            throw new SerializationException("Unable to compare " + className(object1) + ": " + e.getMessage(), e);
        }
    }

    private static String className(Object object)
    {
        return object == null ? "null" : object.getClass().getName();
    }

    // ------------------------------------------------------------------------------------------------
    // Invocation of servers
    // ------------------------------------------------------------------------------------------------

    /**
     * Invokes the method without parameter on an open connection
     */
    public static Object invoke(String method, DataInputStream dis, DataOutputStream dos) throws SerializationException
    {
        return invoke(method, null, dis, dos);
    }

    /**
     * Invokes the method on an open connection and returns the server's answer
     */
    public static Object invoke(String method, Object parameter, DataInputStream dis, DataOutputStream dos) throws SerializationException
    {
        if (dis == null || dos == null) throw new SerializationException("Not connected");
        Object answer;
        try
        {
            writeFrame(dos, mapper.writeValueAsBytes(new Request(method, parameter)));
            answer = mapper.readValue(readFrame(dis), Object.class);
        }
        catch (IOException e)
        {
            throw new SerializationException(method + ": " + e.getMessage(), e);
        }
        if (answer instanceof InteropResponse)
        {
            InteropResponse<?> response = (InteropResponse<?>) answer;
            if (response.isError()) throw new SerializationException(response.getError(), response.errorClass);
        }
        return answer;
    }

    /**
     * Opens a connection to address:port, invokes the method and closes the connection
     */
    public static Object invoke(String method, Object parameter, String address, int port, int timeout) throws SerializationException, IOException
    {
        try (Socket socket = new Socket())
        {
            socket.connect(new InetSocketAddress(address, port), timeout);
            socket.setSoTimeout(timeout);
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            return invoke(method, parameter, dis, dos);
        }
    }

    /**
     * Server side: reads the next invocation of a connection; null when the client closed it
     */
    public static Request receive(DataInputStream dis) throws SerializationException, IOException
    {
        byte[] frame;
        try
        {
            frame = readFrame(dis);
        }
        catch (EOFException e)
        {
            return null;
        }
        return (Request) deserialize(Request.class, frame);
    }

    /**
     * Server side: writes the answer to an invocation
     */
    public static void answer(DataOutputStream dos, Object answer) throws SerializationException, IOException
    {
        byte[] frame;
        try
        {
            frame = mapper.writeValueAsBytes(answer);
        }
        catch (IOException e)
        {
            throw new SerializationException("Unable to write " + className(answer) + ": " + e.getMessage(), e);
        }
        writeFrame(dos, frame);
    }

    private static void writeFrame(DataOutputStream dos, byte[] frame) throws IOException
    {
        synchronized (dos)
        {
            dos.writeInt(frame.length);
            dos.write(frame);
            dos.flush();
        }
    }

    private static byte[] readFrame(DataInputStream dis) throws IOException
    {
        int length = dis.readInt();
        if (length < 0 || length > MAXIMUM_FRAME) throw new IOException("Invalid frame length " + length);
        byte[] frame = new byte[length];
        dis.readFully(frame);
        return frame;
    }
}
