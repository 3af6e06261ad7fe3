/*
 * Runnable with two modes chosen by the constructor: kind 0 resumes a dispatchable continuation on
 * a handler host with the unit value, and kind 1 starts a data transaction at a path. A
 * transaction run reads the current node at the path and lets the transaction compute a new node
 * on a mutable snapshot. On failure it posts an abort callback. On success it queues the entry,
 * applies the write locally and then sends ready transactions.
 */
package app.dispatch;

import com.google.android.gms.common.api.internal.k1;
import com.google.firebase.storage.w_2;

import app.coroutine.UnitValue;
import db.AbortCallback;
import db.Key;
import db.Repository;
import db.ServerValueResolver;
import db.ValueProvider;
import db.ValueRegistration;
import holders.SnapshotHolder;
import logging.Logger;
import nodes.EmptyNode;
import nodes.Node;
import nodes.NodeRef;
import query.QueryOptions;
import query.QueryTarget;
import scheduling.Dispatchable;
import transactions.MutableSnapshot;
import transactions.Transaction;
import transactions.TransactionBase;
import transactions.TransactionContext;
import transactions.TransactionError;
import transactions.TransactionResult;
import tree.Queue;
import tree.QueueState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TransactionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    // 0: resume a continuation, 1: start a transaction
    public final int kind;

    public TransactionRunnable(Dispatchable continuation, HandlerHost handlerHost) {
        this.kind = 0;
        this.target = continuation;
        this.argument = handlerHost;
    }

    public TransactionRunnable(TransactionContext reference, Transaction transaction) {
        this.kind = 1;
        this.argument = reference;
        this.target = transaction;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 passes UnitValue.INSTANCE as the resume value.
            case 0:
                ((Dispatchable) this.target).dispatch((HandlerHost) this.argument, UnitValue.INSTANCE);
                return;
            default: {
                TransactionBase reference = (TransactionContext) this.argument;
                Repository repository = reference.repository;
                Key path = reference.path;
                Transaction transaction = (Transaction) this.target;
                Logger logger = repository.logger;
                if (logger.isDebugEnabled()) {
                    logger.debug(null, "transaction: " + path);
                }
                if (repository.dataLogger.isDebugEnabled()) {
                    logger.debug(null, "transaction: " + path);
                }
                TransactionBase watchReference = new TransactionContext(repository, path);
                w_2 listener = new w_2();
                QueryOptions options = watchReference.options;
                QueryTarget queryTarget = new QueryTarget(path, options);
                // Registers a value listener for the path; the same listener object is stored on
                // the entry below.
                repository.addRegistration(new ValueRegistration(repository, listener, queryTarget));
                // Post-increment gives this entry the current counter value, so later transactions
                // get larger ones, e.g. 4 here and 5 for the next.
                long order = repository.transactionCounter++;
                Repository.TransactionEntry entry = new Repository.TransactionEntry();
                entry.path = path;
                entry.transaction = transaction;
                entry.listener = listener;
                entry.status = Repository.TransactionStatus.INITIALIZING;
                entry.retryCount = 0;
                entry.order = order;
                entry.abortReason = null;
                entry.inputNode = null;
                entry.outputNode = null;
                entry.resolvedOutputNode = null;
                // completeNode is given an empty exclusion list. A null answer is replaced with
                // the empty node, so apply always receives a snapshot.
                ArrayList exclusions = new ArrayList<>();
                Node currentNode = repository.syncTree.completeNode(path, exclusions);
                if (currentNode == null) {
                    currentNode = EmptyNode.EMPTY;
                }
                entry.inputNode = currentNode;
                SnapshotHolder holder = new SnapshotHolder(currentNode);
                Key root = new Key("");
                // The snapshot is rooted at the empty key, so the transaction sees the node at
                // path as its root.
                MutableSnapshot data = new MutableSnapshot(holder, root);
                TransactionResult result;
                TransactionError error;
                // Any Throwable from apply is logged and turned into a failed result carrying the
                // converted error. For a plain refusal, error stays null.
                try {
                    result = transaction.apply(data);
                    error = null;
                } catch (Throwable e) {
                    logger.error("Caught Throwable.", e);
                    error = TransactionError.fromThrowable(e);
                    result = new TransactionResult(false, null);
                }
                // On failure no write is applied and the entry is never queued. The abort callback
                // is built from the unchanged input node.
                if (!result.success) {
                    entry.outputNode = null;
                    entry.resolvedOutputNode = null;
                    NodeRef nodeRef = NodeRef.of(entry.inputNode);
                    k1 snapshot = new k1(2, watchReference, nodeRef);
                    repository.post(new AbortCallback(transaction, error, snapshot));
                } else {
                    entry.status = Repository.TransactionStatus.RUN;
                    // Appends the entry to the list stored at the path's sub-queue, creating the
                    // list on first use, and calls update after the value changes.
                    Queue subQueue = repository.transactionQueue.subQueue(path);
                    QueueState state = subQueue.state;
                    List entries = (List) state.value;
                    if (entries == null) {
                        entries = new ArrayList<>();
                    }
                    entries.add(entry);
                    state.value = entries;
                    subQueue.update();
                    // Values collected from the repository clock are resolved into the new node,
                    // using the input node as the provider. Both the raw node and the resolved
                    // node are kept on the entry.
                    HashMap values = ServerValueResolver.collectValues(repository.clock);
                    Node newNode = result.node;
                    Node inputNode = entry.inputNode;
                    Node resolvedNode = ServerValueResolver.resolve(newNode, new ValueProvider.NodeProvider(inputNode), values);
                    entry.outputNode = newNode;
                    entry.resolvedOutputNode = resolvedNode;
                    // Write ids are handed out in sequence. The id is set on the entry before
                    // applyWrite, so the entry and the write share it.
                    long writeId = repository.nextWriteId;
                    repository.nextWriteId = 1L + writeId;
                    entry.writeId = writeId;
                    // Events from the local write are posted first. Completed entries are then
                    // pruned from the queue before ready ones are sent.
                    repository.postEvents(repository.syncTree.applyWrite(path, newNode, resolvedNode, writeId, false));
                    Queue<List<Repository.TransactionEntry>> transactionQueue = repository.transactionQueue;
                    repository.pruneCompleted(transactionQueue);
                    repository.sendReady(transactionQueue);
                }
                return;
            }
        }
    }
}
