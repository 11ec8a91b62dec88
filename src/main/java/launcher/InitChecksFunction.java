/*
 * An RxJava function whose behaviour depends on the kind set at construction, with target and the
 * applied value cast differently in each branch. Kind 0 asks a LauncherActivity's debug-detector
 * helper for a hook status for the given Context. Kind 1 passes the TerminalDetails it holds
 * straight through. Any other kind builds eight security checks, each seeded with a value
 * ChecksumUtil reads from the applied byte array at indexes 2 to 9. It then zips them into one
 * Single through a TaskAdapter.
 */
package launcher;

import android.content.Context;

import app.security2.ChecksumUtil;
import app.security2.DetectorTask;
import app.security2.FileOrHookTask;
import app.security2.RootOrDebugKeyTask;
import app.security2.TamperTask;
import app.adapters.TaskAdapter;

import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Функция с несколькими вариантами поведения, выбираемыми по kind.
 */
public final class InitChecksFunction implements Function {
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                // For kind 0, target is a LauncherActivity and obj is the Context given to its
                // hook check.
                return ((LauncherActivity) target).debugDetectorHelper.observeHookStatus((Context) obj);
            case 1:
                DataEntities.TerminalDetails details = (DataEntities.TerminalDetails) target;
                ApiEntities.TransactionWrapper wrapper = (ApiEntities.TransactionWrapper) obj;
                int initialState = EnterAmountPresenter.INITIAL_STAGE;
                // The result is always the TerminalDetails held as target, whatever wrapper
                // arrives, but obj is still cast, so a value of another type throws
                // ClassCastException.
                return details;
            default:
                // проверки безопасности с контрольными значениями из массива
                Context context22 = (Context) target;
                byte[] empty_file = (byte[]) obj;
                int key22 = ChecksumUtil.readChecksum(2, empty_file);
                // Single.fromCallable defers each check until subscription, so none of them runs
                // when apply returns; they run when the zipped Single is subscribed.
                Single<Boolean> task22 = Single.fromCallable(new FileOrHookTask(context22, key22, 1));

                Context context23 = (Context) target;
                byte[] empty_file1 = (byte[]) obj;
                int key23 = ChecksumUtil.readChecksum(3, empty_file1);
                Single<Boolean> task23 = Single.fromCallable(new TamperTask(key23, context23));

                int key24 = ChecksumUtil.readChecksum(4, (byte[]) obj);
                // This probe yields an Integer where the other seven yield Boolean, so the
                // combiner receives mixed types.
                Single<Integer> task24 = Single.fromCallable(() -> DebugDetector.isDebuggerConnected(key24));

                Context context25 = (Context) target;
                byte[] empty_file25 = (byte[]) obj;
                int key25 = ChecksumUtil.readChecksum(5, empty_file25);
                // FileOrHookTask, DetectorTask and RootOrDebugKeyTask each appear twice, once with
                // a trailing 1 and once with 0, each time with their own index into the array.
                Single<Boolean> task25 = Single.fromCallable(new DetectorTask(context25, key25, 1));

                Context context26 = (Context) target;
                byte[] empty_file26 = (byte[]) obj;
                int key26 = ChecksumUtil.readChecksum(6, empty_file26);
                Single<Boolean> task26 = Single.fromCallable(new RootOrDebugKeyTask(context26, key26, 1));

                Context context27 = (Context) target;
                byte[] empty_file27 = (byte[]) obj;
                int key27 = ChecksumUtil.readChecksum(7, empty_file27);
                Single<Boolean> task27 = Single.fromCallable(new DetectorTask(context27, key27, 0));

                Context context28 = (Context) target;
                byte[] empty_file28 = (byte[]) obj;
                int key28 = ChecksumUtil.readChecksum(8, empty_file28);
                Single<Boolean> task28 = Single.fromCallable(new FileOrHookTask(context28, key28, 0));

                Context context30 = (Context) target;
                byte[] empty_file30 = (byte[]) obj;
                int key30 = ChecksumUtil.readChecksum(9, empty_file30);
                Single<Boolean> task30 = Single.fromCallable(new RootOrDebugKeyTask(context30, key30, 0));

                // zip emits only after all eight checks succeed, and an error from any one fails
                // the combined Single; the TaskAdapter gets the same array as obj plus 16.
                return Single.zip(task22, task23, task24, task25, task26, task27, task28, task30,
                        new TaskAdapter(empty_file1, 16)
                );
        }
    }

    public InitChecksFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
