// Stand-in for ML Kit's RemoteModel (the real library is not served): a model served by the model server.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
