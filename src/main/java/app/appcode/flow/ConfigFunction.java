/*
 * Dispatches on a kind code to one of three unrelated mappers used in reactive chains. Kind 0 maps
 * a Context to the detection manager's hook-status stream. Kind 1 stores a page of batches on its
 * loader and returns a Single for the first batch that is still open. Other kinds turn a checksum
 * byte array into one zipped Single of integrity checks. The source object must have the type that
 * its kind casts to, or apply throws ClassCastException.
 */
package app.appcode.flow;

import android.content.Context;

import com.obmeto.toph.api.BatchOnSubscribe;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;

import app.adapters.BytesAdapter;
import app.batches.BatchPageLoader;
import app.checks.PaymentHelper;
import app.security2.CertificateTask;
import app.security2.ChecksumUtil;
import app.security2.DecryptTask;
import app.security2.DetectionManager;
import app.security2.FileChecksumTask;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ConfigFunction implements Function {
    public final int kind;
    public final Object source;

    public ConfigFunction(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return ((DetectionManager) this.source).observeHookStatus((Context) input);
            case 1:
                BatchPageLoader batchPageLoader = (BatchPageLoader) this.source;
                Single single;
                // The page is saved on the loader before the search, so the loader keeps it
                // whether or not an open batch is found.
                DataEntities.PagedBatches pagedBatches = batchPageLoader.pagedBatches = (DataEntities.PagedBatches) input;
                // Find the first batch that is still open
                int index = 0;
                while (true) {
                    DataEntities.BatchShort[] items = pagedBatches.items;
                    if (index >= items.length) {
                        // -1 marks that no batch is open. For example, with two closed batches the
                        // index reaches 2, equal to the length, and becomes -1. An empty items
                        // array gives -1 at once.
                        index = -1;
                        break;
                    }
                    DataEntities.BatchShort batchShort = items[index];
                    if (batchShort.closed == null) {
                        break;
                    }
                    index++;
                }
                if (index != -1) {
                    String reference = batchPageLoader.pagedBatches.items[index].reference;
                    ToPhClient repository = batchPageLoader.repository;
                    single = Single.create(new BatchOnSubscribe(repository, batchPageLoader.request, reference));
                } else {
                    // An empty Batch is emitted instead of an error, so the caller always gets a
                    // value.
                    single = Single.just(new DataEntities.Batch());
                }
                return single;
            default:
                Context context = (Context) this.source;
                byte[] checksums = (byte[]) input;
                // Each check gets the value that ChecksumUtil.readChecksum returns for its own
                // index, 2 through 8, from the same input array.
                Single certificateCheck = Single.fromCallable(new CertificateTask(ChecksumUtil.readChecksum(2, checksums), context));
                Single dexCheck = Single.fromCallable(new FileChecksumTask(context, "classes.dex", ChecksumUtil.readChecksum(3, checksums)));
                Single manifestCheck = Single.fromCallable(new FileChecksumTask(context, "assets/manifest.json", ChecksumUtil.readChecksum(4, checksums)));
                Single profileDataCheck = Single.fromCallable(new FileChecksumTask(context, "assets/ProfileData.json", ChecksumUtil.readChecksum(5, checksums)));
                Single profileReaderCheck = Single.fromCallable(new FileChecksumTask(context, "assets/ProfileReader.json", ChecksumUtil.readChecksum(6, checksums)));
                // zip waits for all seven sources and passes their results to BytesAdapter, which
                // also gets the whole checksum array and 13. If any source fails, the zipped
                // Single fails with that error.
                return Single.zip(certificateCheck, dexCheck, manifestCheck, profileDataCheck, profileReaderCheck, new PaymentHelper(context).verify(ChecksumUtil.readChecksum(7, checksums)), Single.fromCallable(new DecryptTask(context, ChecksumUtil.readChecksum(8, checksums))), new BytesAdapter(checksums, 13));
        }
    }
}
