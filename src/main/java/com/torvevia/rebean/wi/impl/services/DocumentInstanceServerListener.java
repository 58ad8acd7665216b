package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.sdk.core.server.IServerListener;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

/**
 * Listener of server context changes. When the server token changes, the cached properties of the {@link DocumentInstance}
 * are reset.
 * 
 */
public class DocumentInstanceServerListener implements IServerListener
{
  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The {@link WeakReference} of {@link DocumentInstance} that holds this listener.
   */
  private final transient WeakReference<DocumentInstance> docInstance;

  /**
   * Constructor.
   * 
   * @param docInstance the {@link DocumentInstance} which holds this listener.
   */
  public DocumentInstanceServerListener(DocumentInstance docInstance)
  {
    // The instance is held weakly so the listener does not keep it alive. The field is transient
    // and is not serialized.
    this.docInstance = new WeakReference<DocumentInstance>(docInstance);
  }

  /**
   * When the server token changes, resets the properties and track data state of the {@link DocumentInstance} and marks its
   * server state as changed.
   * 
   * @param key context key reference.
   * @param oldValue old value.
   * @param newValue new value.
   * 
   */
  public void serverContextChanged(String key, Object oldValue, Object newValue)
  {
    // Only a change of the server token resets the instance, and the key match ignores case. Other
    // context keys are ignored.
    if ("ITechnicalResponse.server.token".equalsIgnoreCase(key) && getDocInstance() != null)
    {
      // The referent is read again because it may be collected between the two calls.
      DocumentInstance instance = getDocInstance();
      if (instance != null)
      {
        // Properties and track data state are cleared because they were cached under the old
        // token. The flag records that the server state changed.
        instance.setProperties(null);
        instance.setTrackDataState(null);
        instance.setServerStateChanged(true);
      }
    }
  }

  /**
   * Get the {@link DocumentInstance} value from the weak reference {@link DocumentInstanceServerListener.docInstance}.
   * 
   * @return the {@link DocumentInstance}*
   */
  public DocumentInstance getDocInstance()
  {
    // After deserialization the transient field is null, so this returns null.
    return docInstance != null ? docInstance.get() : null;
  }

  /**
   * Object's writeObject method if it's called by an ObjectOutputStream Check if the WeakReference is not garbage collected -> then serialize,
   * otherwise nop.
   * 
   * @param out
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    // When the instance has been collected, no default field data is written.
    if (getDocInstance() != null) out.defaultWriteObject();
  }

  /**
   * Returns true, if objects ressources were not garbage-collected.
   * 
   * @return Returns true, if objects ressources were not garbage-collected.
   */
  public boolean isValid()
  {
    // Returns false once the instance has been collected, and after deserialization.
    return getDocInstance() != null;
  }
}
