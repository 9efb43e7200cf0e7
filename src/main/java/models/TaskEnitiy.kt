package models

class TaskEnitiy() {
    var dueDate: String? = null
    private var taskList: ArrayList<Task>? = null

    fun setTaskList(taskList: ArrayList<Task>?) {
        this.taskList = taskList
    }

    // Inserts a header item carrying the due date in front of a non-empty list
    fun getTaskList(): ArrayList<Task>? {
        // setTaskList must be given a non-null list first, or this throws. The header goes at
        // index 0.
        if (this.taskList?.size!! > 0 && this.taskList?.get(0)?.isHeader != true) {
            val task = Task()
            task.headerName = dueDate
            task.isHeader = true
            this.taskList?.add(0, task)
        }
        return taskList
    }
}
