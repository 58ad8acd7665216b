/*
 * Runs a document computation through a state-restoring wrapper, so a subclass only supplies
 * doCompute, doMakeEngine and, if needed, the two restore-policy hooks. compute hands the argument
 * to an inner StateRestoringComputation. That computation takes a DocStateRestorer built on this
 * same document context and calls back into the outer doCompute and restore-policy methods. The
 * engine is created by doMakeEngine on the first engine() call and then reused.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

abstract class DocStateLessComputation<ARG,RESULT,ENGINE> extends DocContextComputation<ARG,RESULT> {
  private final class StateRestoringComputation extends AbstractStateRestoringComputation<ARG,RESULT> {
    @Override
    protected StateRestorer makeStateRestorer() {
      // Each call builds a new restorer, and building one reads the document's storage token at
      // that moment.
      return DocStateRestorer.of(DocStateLessComputation.this);
    }

    @Override
    protected RESULT doCompute(final ARG arg) {
      return DocStateLessComputation.this.doCompute(arg);
    }

    @Override
    public boolean doShouldTryToRestoreStateAfterSuccess() {
      return DocStateLessComputation.this.doShouldTryToRestoreStateAfterSuccess();
    }

    @Override
    public boolean doShouldTryToRestoreStateAfterFailure(final RuntimeException computeException) {
      return DocStateLessComputation.this.doShouldTryToRestoreStateAfterFailure(computeException);
    }
  }

  /**
   * Memoizes the first value a factory yields so later get calls return the same instance.
   */
  private interface Lazy<T> {
    T get();

    public final static class Impl<T> implements Lazy<T> {
      private final Factory<T> factory;
      private T cache;

      private Impl(final Factory<T> factory) {
        this.factory = factory;
        this.cache = null;
      }

      public static <T> Lazy<T> of(final Factory<T> factory) {
        return new Impl<T>(factory);
      }

      private T make() {
        return factory.make();
      }

      public final T get() {
        // A null result is not kept, so a factory that returns null is called again on every get.
        if (cache == null) {
          cache = make();
        }

        return cache;
      }
    }
  }

// engine access {{{

  /** The engine used by this computation, created on first access. */
  protected final ENGINE engine() {
    return lazyEngine.get();
  }

  private final Lazy<ENGINE> lazyEngine;

  private final class EngineFactory implements Factory<ENGINE> {
    public ENGINE make() {
      return doMakeEngine();
    }
  }

  protected DocStateLessComputation(
    final IContext context, final IDocumentInstance document
  ) {
    super((context), (document));
    // Only the factory is wrapped here and doMakeEngine is not called yet, so it may rely on
    // subclass state set after this constructor returns.
    this.lazyEngine = Lazy.Impl.<ENGINE>of(new EngineFactory());
  }

  protected abstract ENGINE doMakeEngine();

// }}}

// wrapping thru a stateRestorer collaborator {{{

  private Computation<ARG,RESULT> stateRestoringComputation() {
    return stateRestoringComputation;
  }

  /**
   * Initialized before the constructor body runs; the inner instance keeps a reference to this
   * object for all its delegation.
   */
  private final Computation<ARG,RESULT> stateRestoringComputation = new StateRestoringComputation();

  public final RESULT compute(final ARG arg) {
    return stateRestoringComputation().compute(arg);
  }

  /** Abbreviation for {@code return true;} -- could e.g. return {@code false} if the computation does not modify the document. */
  protected boolean doShouldTryToRestoreStateAfterSuccess() {
    return true;
  }

  /** Abbreviation for {@code return true;} -- could e.g. return {@code false} if the computation is a query. */
  protected boolean doShouldTryToRestoreStateAfterFailure(final RuntimeException computeException) {
    // The default ignores computeException; an override can inspect it to decide whether restoring
    // is worthwhile.
    return true;
  }

  protected abstract RESULT doCompute(final ARG arg);

// }}}

}
