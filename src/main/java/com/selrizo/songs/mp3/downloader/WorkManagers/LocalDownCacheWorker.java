package com.selrizo.songs.mp3.downloader.WorkManagers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.selrizo.songs.mp3.downloader.Repositories.DatabaseRepository;

/**
 * Worker for the launches after the first: brings the local and downloaded song tables, and the
 * app's lists, up to date with MediaStore and the download folder, through the same scans as
 * InsertLocalSongsWorker, without seeding the languages.
 */
public class LocalDownCacheWorker extends InsertLocalSongsWorker {

    public LocalDownCacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        DatabaseRepository databaseRepository = new DatabaseRepository(getApplicationContext());
        // The tables are emptied first so songs no longer on the device or in the folder drop
        // out; the writes run in order on the repository's thread, so the scans refill them after.
        databaseRepository.deleteAllLocalSongs();
        databaseRepository.deleteAllDownloadSongs();
        // Both scans always run, even if the first one fails. The worker succeeds only when both
        // report done.
        boolean isDoneLocals = getListDataLocals(databaseRepository);
        boolean isDoneDown = getListDataDownloads(databaseRepository);
        if (isDoneLocals && isDoneDown) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }
}
