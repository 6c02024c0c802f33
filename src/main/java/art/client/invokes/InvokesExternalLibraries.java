package art.client.invokes;

import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.javalib.JavaLibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InvokesExternalLibraries {

	public static Optional<JavaLibraries> getLibraries() {
		return InvokesTransactions.listJavaLibraries();
	}

	public static boolean loadLibrary(JavaLibrary library) {
		try {

			// Load the jar into the remote class loader
			RemoteClassLoader loader = new RemoteClassLoader(InvokesTransactions.getJavaLibrary(library).get());

			// Load the class bytes from the jar
			InputStream is = loader.getResourceAsStream(library.className + ".class");
			ClassByte classByte = new ClassByte(library.className, InvokesExternalLibraries.getClassArray(is));

			// Define the class in a new class loader
			AgentClassLoader newClassLoader = new AgentClassLoader(loader);
			newClassLoader.loadThisClass(classByte);

			// Load the class
			Class c = newClassLoader.loadClass(library.className.replace("/", "."));

			// Create the object
			Object o = c.getConstructor().newInstance();

			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	private static byte[] getClassArray(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buf[] = new byte[16384];
		int nRead;
		try {
			while ((nRead = is.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, nRead);
			}
		} catch (IOException e) {
		}
		return baos.toByteArray();
	}

	private static class RemoteClassLoader extends ClassLoader {
		private final byte[] jarBytes;
		private final Set<String> names;

		public RemoteClassLoader(byte[] jarBytes) throws IOException {
			this.jarBytes = jarBytes;
			names = InvokesExternalLibraries.RemoteClassLoader.loadNames(jarBytes);
		}

		private static Set<String> loadNames(byte[] bytes) throws IOException {
			Set<String> set = new HashSet<>();
			try (ZipInputStream zipStream = new ZipInputStream(new ByteArrayInputStream(bytes))) {
				for (ZipEntry ze; (ze = zipStream.getNextEntry()) != null; ) {
					set.add(ze.getName());
				}
			}
			return Collections.unmodifiableSet(set);
		}

		// The other classes of the jar, that the loaded class refers to
		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			InputStream is = getResourceAsStream(name.replace(".", "/") + ".class");
			if (is == null) {
				throw new ClassNotFoundException(name);
			}
			byte[] bytes = InvokesExternalLibraries.getClassArray(is);
			return defineClass(name, bytes, 0, bytes.length);
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			// Fast path
			if (!names.contains(name)) {
				return null;
			}

			// Scan the jar until the entry is found. Opening the ZipEntries
			// just moves the pointer in the jarBytes.
			boolean foundZipStream = false;
			ZipInputStream zipStream = null;
			try {
				zipStream = new ZipInputStream(new ByteArrayInputStream(jarBytes));
				for (ZipEntry ze; (ze = zipStream.getNextEntry()) != null; ) {
					if (ze.getName().equals(name)) {
						// Found ze. The stream is left open and positioned
						// at the entry for the caller to read.
						foundZipStream = true;
						return zipStream;
					}
				}

				// Didn't find name.
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				// Not found
				return null;
			} finally {
				// Close the stream only if it was not found.
				if (zipStream != null && !foundZipStream) {
					try {
						zipStream.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			}
		}
	}

	public static class AgentClassLoader extends ClassLoader {
		public AgentClassLoader(ClassLoader parent) {
			super(parent);
		}

		public void loadThisClass(ClassByte classByte) {
			Class clazz = defineClass(classByte.getName().replace("/", "."), classByte.getBytes(), 0, classByte.getBytes().length);
			resolveClass(clazz);
		}
	}

	public static class ClassByte implements Serializable {
		private String name;
		private byte[] bytes;

		ClassByte(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}

		public String getName() {
			return name;
		}

		public byte[] getBytes() {
			return bytes;
		}
	}

}
