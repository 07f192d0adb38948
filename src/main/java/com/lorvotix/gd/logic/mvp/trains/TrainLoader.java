/*
 * Contract for loading trains: the view, which also gets progress show/hide through OnProgress,
 * receives either trains with a session id, a no-results signal, or a session error message.
 */
package com.lorvotix.gd.logic.mvp.trains;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.rail.train.Train;

public interface TrainLoader {

    interface View extends OnProgress {

        void trainsLoaded(Train[] trains, String sessionId);

        void noTrainResults();

        void sessionError(String message);
    }

    interface Presenter {

        void loadTrains();
    }
}
