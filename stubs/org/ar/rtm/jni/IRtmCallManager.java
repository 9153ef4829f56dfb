// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/**
 * Call invitations of one client through the hub. Each call returns an
 * INVITATION_API_CALL_ERR_CODE value; what follows reaches both sides' IRtmCallEventHandler.
 */
public class IRtmCallManager {
    private final RtmHub.Peer peer;
    private final IRtmCallEventHandler handler;

    IRtmCallManager(RtmHub.Peer peer, IRtmCallEventHandler handler) {
        this.peer = peer;
        this.handler = handler;
        peer.callHandler = handler;
    }

    /** null for an invalid callee id. */
    public ILocalCallInvitation createLocalCallInvitation(String calleeId) {
        return RtmHub.validUserId(calleeId) ? new ILocalCallInvitation(peer, calleeId) : null;
    }

    /** Online callee: it receives the invitation, and the caller hears so; offline: the caller gets a failure. */
    public int sendLocalInvitation(ILocalCallInvitation local) {
        synchronized (RtmHub.LOCK) {
            if (local == null || local.caller != peer) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT);
            if (peer.userId == null) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_LOGGEDIN);
            if (local.state != LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_IDLE) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_ALREADY_SENT);
            RtmHub.Peer callee = RtmHub.online.get(local.calleeId);
            if (callee == null) {
                local.state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_FAILURE;
                int code = LOCAL_INVITATION_ERR_CODE.LOCAL_INVITATION_ERR_PEER_OFFLINE.swigValue();
                RtmHub.post(() -> { IRtmCallEventHandler h = peer.callHandler; if (h != null) h.onLocalInvitationFailure(local, code); });
            } else {
                IRemoteCallInvitation remote = new IRemoteCallInvitation(local, callee, peer.userId);
                local.remote = remote;
                local.state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
                RtmHub.post(() -> { IRtmCallEventHandler h = callee.callHandler; if (h != null) h.onRemoteInvitationReceived(remote); });
                RtmHub.post(() -> { IRtmCallEventHandler h = peer.callHandler; if (h != null) h.onLocalInvitationReceivedByPeer(local); });
            }
            return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_OK);
        }
    }

    public int acceptRemoteInvitation(IRemoteCallInvitation remote) {
        return answer(remote, true);
    }

    public int refuseRemoteInvitation(IRemoteCallInvitation remote) {
        return answer(remote, false);
    }

    private int answer(IRemoteCallInvitation remote, boolean accept) {
        synchronized (RtmHub.LOCK) {
            if (remote == null || remote.callee != peer) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT);
            if (peer.userId == null) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_LOGGEDIN);
            if (remote.state != REMOTE_INVITATION_STATE.REMOTE_INVITATION_STATE_INVITATION_RECEIVED) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_ALREADY_END);
            ILocalCallInvitation local = remote.local;
            String response = remote.response;
            local.response = response;
            RtmHub.Peer caller = local.caller;
            if (accept) {
                remote.state = REMOTE_INVITATION_STATE.REMOTE_INVITATION_STATE_ACCEPTED;
                local.state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE;
                RtmHub.post(() -> { IRtmCallEventHandler h = peer.callHandler; if (h != null) h.onRemoteInvitationAccepted(remote); });
                RtmHub.post(() -> { IRtmCallEventHandler h = caller.callHandler; if (h != null) h.onLocalInvitationAccepted(local, response); });
            } else {
                remote.state = REMOTE_INVITATION_STATE.REMOTE_INVITATION_STATE_REFUSED;
                local.state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE;
                RtmHub.post(() -> { IRtmCallEventHandler h = peer.callHandler; if (h != null) h.onRemoteInvitationRefused(remote); });
                RtmHub.post(() -> { IRtmCallEventHandler h = caller.callHandler; if (h != null) h.onLocalInvitationRefused(local, response); });
            }
            return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_OK);
        }
    }

    /** Cancels an invitation the callee has received and not answered. */
    public int cancelLocalInvitation(ILocalCallInvitation local) {
        synchronized (RtmHub.LOCK) {
            if (local == null || local.caller != peer) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT);
            if (peer.userId == null) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_LOGGEDIN);
            if (local.state != LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE) return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_ALREADY_END);
            IRemoteCallInvitation remote = local.remote;
            local.state = LOCAL_INVITATION_STATE.LOCAL_INVITATION_STATE_CANCELED;
            remote.state = REMOTE_INVITATION_STATE.REMOTE_INVITATION_STATE_CANCELED;
            RtmHub.post(() -> { IRtmCallEventHandler h = peer.callHandler; if (h != null) h.onLocalInvitationCanceled(local); });
            RtmHub.post(() -> { IRtmCallEventHandler h = remote.callee.callHandler; if (h != null) h.onRemoteInvitationCanceled(remote); });
            return err(INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_OK);
        }
    }

    /** This manager's events stop. */
    public void release() {
        synchronized (RtmHub.LOCK) {
            if (peer.callHandler == handler) peer.callHandler = null;
        }
    }

    private static int err(INVITATION_API_CALL_ERR_CODE code) {
        return code.swigValue();
    }
}
