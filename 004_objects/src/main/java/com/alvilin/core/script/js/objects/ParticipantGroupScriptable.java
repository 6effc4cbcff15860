/*
 * Wraps a participant reference and its versioning context so JavaScript can read the referenced
 * participant's external id and name and test a user's membership. jsGet_name fetches the name
 * through ParticipantFactory on its first call and keeps it in the name field, which
 * getStringValue and getName also return, so those give null until jsGet_name or setName has run.
 * jsFunction_hasUser resolves the reference in the context and compares the result with the
 * participant id and root context encoded in each group name the user belongs to. Scripts cannot
 * construct instances, since jsConstructor always throws.
 */
package com.alvilin.core.script.js.objects;

import com.alvilin.client.persistence.ParticipantFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.script.js.AbstractTypeAwareScriptableObject;
import com.alvilin.userorg.UserOrgModule;
import com.gartaro.langutil.collections.Pair;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Script-side wrapper for one participant group, exposed to JavaScript as TWParticipantGroup: the
 * participant the reference leads to from the versioning context.
 */
public class ParticipantGroupScriptable extends AbstractTypeAwareScriptableObject {
    private static final long serialVersionUID = 1L;

    /**
     * The context the reference is looked up and resolved in; it is null on the prototype built by
     * the no-argument constructor.
     */
    private VersioningContext context;
    private Reference<POType.Participant> pgRef;
    /**
     * Cached display name; null until jsGet_name fetches it or setName assigns it.
     */
    private String name;

    /** For the script class prototype. */
    public ParticipantGroupScriptable() {
    }

    public ParticipantGroupScriptable(VersioningContext context, Reference<POType.Participant> pgRef) {
        this.context = context;
        this.pgRef = pgRef;
    }

    @Override
    public String getClassName() {
        return "TWParticipantGroup";
    }

    public static Scriptable jsConstructor(Context cx, Object[] args, Function ctorObj, boolean inNewExpr) {
        // Throwing here stops scripts from calling new TWParticipantGroup, so instances come only
        // from Java through the two-argument constructor.
        throw Context.reportRuntimeError("Cannot instantiate Object");
    }

    @Override
    public String getStringValue() {
        // Returns the cached name without fetching it, so this is null before jsGet_name or
        // setName.
        return name;
    }

    public String jsGet_id() {
        // The external string form of the referenced participant's id; no lookup is made.
        return ID.toExternalString(pgRef.getTargetId());
    }

    public String jsGet_name() throws AlraNoException {
        // Fetches only while the cache is empty, so a looked-up null name is fetched again on the
        // next call.
        if (name == null) {
            name = ParticipantFactory.getInstance().findByPrimaryKey(context, pgRef).getName();
        }
        return name;
    }

    /**
     * True when the user is a member of this participant group: the user is in the group that
     * holds the members of this participant in the context the reference resolves to.
     */
    public boolean jsFunction_hasUser(UserScriptable user) throws AlraNoException {
        // Resolving gives the concrete id and versioning context the reference points to in this
        // context, and both must match a group name below.
        ResolvedID<POType.Participant> resolved = Reference.resolve(context, pgRef);
        for (Pair<String, Boolean> membership : UserOrgModule.getInstance().getUserMemberOf(user.getName())) {
            String groupName = membership.getFirst();
            // A group name encodes a participant id and a root context, and the user counts as a
            // member only when both equal the resolved ones; the Boolean in each pair is not read.
            if (resolved.getId().equals(UserGroup.getParticipantIdFromGroupName(groupName))
                    && resolved.getVersioningContext().equals(UserGroup.getRootContextFromGroupName(groupName))) {
                return true;
            }
        }
        // No group matched, which includes a user who belongs to no groups.
        return false;
    }

    public VersioningContext getVersioningContext() {
        return context;
    }

    public Reference<POType.Participant> getReference() {
        return pgRef;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
