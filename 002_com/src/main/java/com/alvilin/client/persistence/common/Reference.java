package com.alvilin.client.persistence.common;

import com.gartaro.annotation.serialization.Persisted;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.RegistryConstants;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;

import java.io.Serializable;
import java.util.List;

/**
 *
 * An immutable CID specifying a declared dependency path from
 * a root project to the project containing the referenced item.
 *
 */
@Persisted
public class Reference<T extends POType<T>> implements Serializable {
   private static final long serialVersionUID = 4314931780418548760L;

   private final DependencyPath path;
   private final ID<T> id;

   public Reference(DependencyPath path,ID<T> id) {
      // Both parts are required, so the other methods use path and id without null checks.
      if (path == null || id == null) throw new IllegalArgumentException();
      this.path = path;
      this.id = id;
   }

   /**
    * Make a local reference to the specified ID, i.e. one which is
    * resolved in the same project.
    */
   public static <T extends POType<T>> Reference fromID(ID<T> id) {
      // Unlike getLocalReference, a null id gives null here instead of an
      // IllegalArgumentException. The result is a raw Reference.
      return id == null ? null :
         new Reference<T>(DependencyPath.EMPTY_PATH,id);
   }

   public T getType() {
       return id.getType();
   }

   /**
    * @return The target ID of the reference, null if the reference is null.
    */
   public static <T extends POType<T>> ID<T> getTargetId(Reference<T> ref) {
      if (ref == null)
         return null;
      return ref.getTargetId();
   }

   public ID<T> getTargetId() {
      return id;
   }

   /**
    * A null id throws IllegalArgumentException from the constructor.
    */
   public static <T extends POType<T>> Reference<T> getLocalReference(ID<T> id) {
      return new Reference<T>(DependencyPath.EMPTY_PATH,id);
   }

   /**
    * Prepend the given path to the path in a reference.
    */
   public static <T extends POType<T>> Reference<T> prepend(DependencyPath path,Reference<T> ref) {
      // ref must be non-null. The given path goes in front of ref's own path, so the result is
      // resolved starting from the outer project.
      return new Reference<T>(DependencyPath.combine(path,ref.getDependencyPath()),ref.getTargetId());
   }

   /**
    * Resolve a Reference into a ResolvedID to get the full link for all purposes.
    *
    * @param srcContext  the versioning context of the object that contains the reference
    * @param ref a CID defining the object to which the reference resolves
    * @throws BrokenReferenceException if the path cannot be resolved
    */
   @SuppressWarnings("unchecked")
   public static <T extends POType<T>> ResolvedID<T> resolve(VersioningContext srcContext,
      Reference<T> ref)
      throws BrokenReferenceException {
      if (ref == null)
         return null;
      // A null reference gives null. A path that cannot be followed throws
      // BrokenReferenceException instead of returning null.
      return new ResolvedID<T>(resolve(srcContext,ref.getDependencyPath()),
         ref.id);
   }

   /**
    * Like resolve but does not throw an exception, and instead just returns null if it cannot resolve the reference.
    */
   @SuppressWarnings("unchecked")
   public static <T extends POType<T>> ResolvedID<T> resolveQuietly(VersioningContext srcContext,
      Reference<T> ref) {
      if (ref == null)
         return null;
      // A null context means some hop of the path failed, which is reported as null rather than
      // thrown.
      VersioningContext targetContext = resolveQuietly(srcContext, ref.getDependencyPath());
      if (targetContext == null)
         return null;
      return new ResolvedID<T>(targetContext, ref.id);
   }

   public static VersioningContext resolve(VersioningContext srcContext,
                                           DependencyPath path)
      throws BrokenReferenceException {
      VersioningContext rc = resolveQuietly(srcContext, path);
      if (rc == null) {
         String context = srcContext == null ? "null" : srcContext.toString();
         String dPath = path == null ? "null" : path.toString();

         // The message is built from a resource key with the source context and the path as its
         // arguments.
         throw new BrokenReferenceException(
             "server-core.client.persistence.common.Reference.BrokenReferenceError",
             new String[] {context, dPath});
      }
      return rc;
   }

   public static VersioningContext resolveQuietly(VersioningContext srcContext,
                                                  DependencyPath path) {
      // A null source context is rejected even for an empty path. A null path throws
      // NullPointerException at length().
      if (srcContext == null)
         throw new NullPointerException("srcContext");
      // An empty path is a local reference, so no resolver lookup is made.
      if (path.length() == 0)
         return srcContext;
      // follow the dependency path one hop at a time
      VersioningContext rc = srcContext;
      for (ID<POType.ProjectDependency> id : path) {
         // Each hop looks up the pair (current context, dependency id) and continues from the
         // result. For a path of two ids, the second lookup starts from the context the first one
         // returned.
         rc = getResolver().lookup(new Pair<>(rc, id));
         // A missing hop stops the walk and returns null. resolve turns that into
         // BrokenReferenceException.
         if (rc == null) // dependency could not be resolved
            break;
      }
      return rc;
   }

   /**
    * Calls {@link #resolve(com.alvilin.client.persistence.common.versioning.VersioningContext, com.alvilin.client.persistence.common.Reference)},
    * and throws an exception with the specified message when {@link BrokenReferenceException} is thrown when resolving.
    *
    * @see #resolve(com.alvilin.client.persistence.common.versioning.VersioningContext, com.alvilin.client.persistence.common.Reference)
    */
   public static <T extends POType<T>> ResolvedID<T> resolveWithNoisy(VersioningContext srcContext,
                                                                         Reference<T> ref)
      throws AlraNoException {
      try {
         ResolvedID<T> resolved = resolve(srcContext, ref);

         // resolve returns null for a null reference
         if (resolved == null) {
            throw new AlraNoException("Reference: " + ref + "could not be resolved for Versioning Context: " + srcContext);
         }

         return resolved;
      } catch (BrokenReferenceException ex) {
         // The BrokenReferenceException is kept as the cause.
         throw new AlraNoException("Reference: " + ref + "could not be resolved for Versioning Context: " + srcContext, ex);
      }
   }

   /**
    * Converts a reference to an external string.
    */
   public static String toExternalString(Reference reference) {
      if (reference == null)
         return null;
      return reference.toExternalString();
   }

   /**
    * Converts a string obtained with toExternalString() back to a Reference.
    * An external ID is a '/'-separated path in which each element is either a CID or
    * a type:LIR, defining the contents of the Reference.  A Reference to a local
    * object is "/&lt;type&gt;:&lt;lir&gt;" and one to an object in project p1 which
    * is a dependency of the root project is "p1/&lt;type&gt;:&lt;lir&gt;".
    *
    * @throws IllegalArgumentException if the string cannot be parsed.
    */
   public static Reference fromExternalString(String s) {
      if (s == null)
         return null;
      DependencyPath path = DependencyPath.EMPTY_PATH;

       // Does the string start with '/'. If not there are some elements in front of the reference itself.
      if (!s.startsWith("/")) {
         List<ID<POType.ProjectDependency>> ids = CollectionsFactory.newArrayList();
         // Each pass consumes one 36-character UUID and its '/'. For "<uuid>/<type>:<lir>" (36 + 1
         // + rest), one pass leaves "<type>:<lir>".
         while (s.indexOf('/') >= 0) {
            // Requiring at least 37 characters makes both substring(0, 36) and charAt(36) valid.
            // invalid() always throws, so parsing stops here.
            if (s.length() < 37)
               invalid(s);
            ids.add(ID.get(POType.ProjectDependency, TWUUID.fromString(s.substring(0, 36))));
            if (s.charAt(36) != '/')
               invalid(s);
            s = s.substring(37);
         }
         path = new DependencyPath(ids);
      } else {
         // Drops the leading '/', so ID.fromExternalString sees only "<type>:<lir>".
         s = s.substring(1);
      }
      return new Reference(path, ID.fromExternalString(s));
   }

   /**
    * Always throws. Callers rely on this to stop parsing at the first malformed element.
    */
   private static void invalid(String s)  {
      throw new IllegalArgumentException("Malformed reference string " + s);
   }

   /**
    * Formats a reference into an external string.
    */
   protected String toExternalString() {
      StringBuilder rc = new StringBuilder();
      // Mirrors fromExternalString: each dependency UUID is followed by '/', and a local reference
      // gets a single leading '/'.
      if (path.length() != 0) {
         for (ID<POType.ProjectDependency> id : path) {
            rc.append(ID.getTWUUID(id));
            rc.append('/');
         }
      } else {
         // a local reference starts with '/'
         rc.append('/');
      }
      rc.append(ID.toExternalString(this.id));
      return rc.toString();
   }

   @Override
   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || !(o instanceof Reference))
         return false;
      Reference reference = (Reference) o;
      // equals compares the path and the id, the same two fields that hashCode combines, so equal
      // references hash alike.
      if (!path.equals(reference.path))
         return false;
      if (!id.equals(reference.id))
         return false;
      return true;
   }

   public String toString() {
      if (path.length() != 0)
         return "Ref[" + path.toString() + "/" + id.toString() + "]";
      else
         return "Ref[/" + id.toString() + "]";
   }

   public int hashCode() {
      return id.hashCode() ^ path.hashCode();
   }


   public DependencyPath getDependencyPath() {
      return path;
   }

   /**
    * p must be non-null.
    */
   public static boolean isLocal(Reference p) {
      return p.path.length() == 0;
   }

   /**
    * Fetched from the Registry on every call. A resolver must be registered under
    * REFERENCE_RESOLVER before any non-empty path is resolved.
    */
   private static ReferenceResolver getResolver() {
      return Registry.getInstance().getObject(RegistryConstants.REFERENCE_RESOLVER);
   }
}
