package com.torvevia.rebean.wi.toolbox.impl.services;

/**
 * The purpose of this class is to make it easy to restore the state
 * after a computation fails with an exception.
 * It is also good for successful computations: the state can be restored
 * after a success.
 *
 * Construction is quite simple: subclasses have to implement the
 * doCompute method and also:
 * * make a StateRestorer object makeStateRestorer()
 * * doShouldTryToRestoreStateAfterSuccess()
 * * doShouldTryToRestoreStateAfterFailure(RuntimeException computeException)
 *
 * The last  two methods may throw an exception: in that case, we want to
 * be sure they do not throw any exception.
 */
abstract class AbstractStateRestoringComputation<ARG, RESULT> implements Computation<ARG, RESULT> {

    /**
     * Holds the snapshot taken by the latest compute call. A nested or concurrent compute on the
     * same instance replaces it before the first call restores.
     */
    private StateRestorer stateRestorer = null;


    /**
     * Create an object that can save a state to be able to
     * restore it later on.
     */
    protected abstract StateRestorer makeStateRestorer();

    /**
     * Effectively compute the result
     */
    protected abstract RESULT doCompute(ARG arg);

    /**
     * An implementation will commonly return <code>true</code>:
     * if there was no error, one normally wants to restore the
     * state anyway. But we have not to assume it.
     */
    protected abstract boolean doShouldTryToRestoreStateAfterSuccess();

    /**
     * An implementation will commonly return <code>true</code>:
     * if there was an error, one normally wants to restore the
     * state as close as possible to it. But we have not to assume it: the source document
     * could be corrupted in case of failure but it is not our business.
     *
     * Notice that compute rethrows computeException as-is,
     * such that it propagates the problem to the client but guarantees
     * the state has been restored (if the restore process goes fine.)
     *
     * @param computeException we commonly test the exact type of computeException
     * to know whether we want to restore the state or not
     */
    protected abstract boolean doShouldTryToRestoreStateAfterFailure(RuntimeException computeException);


    /**
     * Runs before doCompute so the restorer captures the state as it was before any change.
     */
    private void saveState() {
        stateRestorer = makeStateRestorer();
    }

    /**
     * @param computeExceptionOrNull an exception or <code>null</code>
     */
    private void restoreState(RuntimeException computeExceptionOrNull) {
        // Null means doCompute returned normally. An Error is not caught by compute, so it also
        // arrives here as null and takes the success path.
        if (computeExceptionOrNull != null) {
            restoreStateAfterFailure(computeExceptionOrNull);
        } else {
            restoreStateAfterSuccess();
        }
    }

    /**
     * If the subclass policy throws, restoring is the default, so a policy failure never hides the
     * result.
     */
    private boolean shouldRestoreStateAfterSuccess() {
        try {
            return doShouldTryToRestoreStateAfterSuccess();
        } catch (Exception exc) {
            // Seriously we do NOT want to throw an exception at this moment...
            return true;
        }
    }

    /**
     * @param computeException important to not throw an exception when computing this
     * since we want to report an exception: the one we get here. One could get two
     * exceptions otherwise (one here and one in outer code) - not pretty.
     */
    private boolean shouldRestoreStateAfterFailure(RuntimeException computeException) {
        try {
            return doShouldTryToRestoreStateAfterFailure(computeException);
        } catch (Exception exc) {
            // We DO want to restore the state here since we
            // will rethrow a failure anyway.
            return true;
        }
    }

    private void restoreState() {
        stateRestorer.restoreState();
    }

    /**
     * A restore failure after a success is not wrapped. It propagates as-is and replaces the
     * returned value.
     */
    private void restoreStateAfterSuccess() {
        if (shouldRestoreStateAfterSuccess()) {
            restoreState();
        }
    }


    /**
     * A failing restore is converted by doubleFailure. The compute exception stays the cause.
     */
    private void restoreStateAfterFailure(RuntimeException computeException) {
        try {
            if (shouldRestoreStateAfterFailure(computeException)) {
                restoreState();
            }
        } catch (RuntimeException restoreException) {
            throw doubleFailure(computeException, restoreException);
        }
    }

    /**
     * Subclasses may override this to choose their own exception when both computing and restoring
     * fail.
     */
    protected RuntimeException doubleFailure(RuntimeException computeException, RuntimeException restoreException) {
        return doubleFailureSkippingRestoreStateFailure(computeException, restoreException);
    }

    /**
     * This makes it recognizable that a failure occurred after
     * a first one.
     * Implementors are the best placed to throw the proper exception
     * since we do not know what kind of policy they have in case state
     * cannot be properly restored.
     */
    protected final RuntimeException doubleFailureSkippingRestoreStateFailure(RuntimeException computeException, RuntimeException restoreException) {
        // Only computeException is attached as the cause; restoreException is dropped.
        return new RuntimeException("Could not restore state after failure (skipped restore failure)", computeException);
    }


    /**
     * Very much like doCompute in a sense: it may indeed in turn call
     * doCompute
     */
    public final RESULT compute(ARG arg) {
        // This is outside the try, so if makeStateRestorer throws, nothing is restored and that
        // exception propagates unchanged.
        this.saveState();
        RuntimeException computeExceptionOrNull = null;
        try {
            return doCompute(arg);
        } catch (RuntimeException computeException) {
            computeExceptionOrNull = computeException;
            // Rethrown unchanged. If the restore in finally then throws, that exception replaces
            // this one.
            throw computeException;
        } finally {
            restoreState(computeExceptionOrNull);
        }
    }
}
